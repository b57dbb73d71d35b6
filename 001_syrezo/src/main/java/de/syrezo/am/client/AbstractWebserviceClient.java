/*
 * Manages the shared groundwork for JAX-WS order-management clients, with subclasses supplying the
 * endpoint settings and the port. setBindingProvider prepares a port's request context: login,
 * endpoint address, SOAP action, and an SSL socket factory built from the trust store file in the
 * data directory. Each request gets a header from createMsgHeaderRequestType, and each response is
 * checked through checkReturnCode or handleException. Requests and responses can be written as XML
 * debug files, depending on the debug level and directory set beforehand. The mask methods change
 * the given object in place and hand back an unmasked deep copy, so masking must happen after the
 * copy is taken.
 */
package de.syrezo.am.client;

import de.syrezo.am.client.settings.PostCredentials;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.ExceptionType;
import de.syrezo.am.common.FinancialAccountType;
import de.syrezo.am.common.MsgHeaderRequestType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OriginType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.StateType;
import de.syrezo.am.common.SubmitterSMSType;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.clone.CloneException;
import de.syrezo.rubens.clone.Cloner;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.links.endpoint.EndpointConfig;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.common.net.SslContexts;
import de.syrezo.common.text.Strings;

import jakarta.xml.bind.JAXB;
import jakarta.xml.ws.BindingProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * @param <T> Der JAX-WS-Port.
 */
public abstract class AbstractWebserviceClient<T> implements OrderManagementClient {
	
	/**
	 * Used for every header, submitter and origin object this class creates.
	 */
	private final ObjectFactory objectFactory = new ObjectFactory();
    /**
     * Stays null until setDebugDirectory is called, and writeDebugFile writes nothing while it is
     * null.
     */
    private File debugDirectory;
    /**
     * Compared against the level passed to writeDebugFile, and it starts at 0, so only level-0
     * dumps are written until it is raised.
     */
    private int debugLevel;

	@Override
	public void setDebugDirectory(File directory) {
		debugDirectory = directory;
	}

	@Override
	public void setDebugLevel(int level) {
		debugLevel = level;
	}

	protected abstract EndpointConfig getWebserviceSettings();

	protected abstract T getPort();
	
	/**
	 * Expects the port's BindingProvider and only fills its request context. A missing or
	 * unreadable trust store is logged and not thrown, so the port then keeps its default SSL
	 * socket factory.
	 */
	protected void setBindingProvider(BindingProvider bindingProvider) {
		
        WebserviceAuth.apply(bindingProvider, getWebserviceSettings().getUserName(), getWebserviceSettings().getPassword());
        setEndpointAddress(bindingProvider);
        
        Map<String, Object> requestContext = bindingProvider.getRequestContext();
        requestContext.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
        
        String password = LiteralCodec.decode("b6Ã?,zy}GA");
        String certificateFileName = "certs.jks";
        String dataDirectory = ServiceLocator.locate(AppConfig.class).getDataDirectory().getAbsolutePath();

        // Eigene PKI einbinden
        try (InputStream inputStream = new FileInputStream(new File(dataDirectory, certificateFileName).getAbsolutePath())) {
            useOwnRootCertificatesForJaxWs(bindingProvider, inputStream, password);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
	}

	private void setEndpointAddress(BindingProvider bindingProvider) {

		String endpointAddress = getWebserviceSettings().getUrl();

		// An empty configured URL leaves the port's existing endpoint address in place instead of
		// overwriting it.
		if (Strings.isEmpty(endpointAddress)) {
			return;
		}
		
		Map<String, Object> context = bindingProvider.getRequestContext();
		context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);
	}

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractWebserviceClient.class);

    /**
     * Takes Object so that any port can be passed, and rejects anything that is not a
     * BindingProvider with IllegalArgumentException before touching the stream. The same factory
     * goes under two property keys so that either JAX-WS runtime picks it up.
     */
    private void useOwnRootCertificatesForJaxWs(Object port, InputStream keyStorePath, String keyStorePass) throws IOException {
        if (!BindingProvider.class.isAssignableFrom(port.getClass())) {
            throw new IllegalArgumentException("Object must be a BindingProvider but is " + port.getClass().getName() + ".");
        }
        Map<String, Object> requestContext = ((BindingProvider)port).getRequestContext();

        SSLContext sslContext = SslContexts.fromTrustStore(keyStorePath, keyStorePass, false);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        
        // for the com.sun.xml.internal.ws SSLFactory
        requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
        // for the com.sun.xml.ws SSLFactory
        requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sslSocketFactory);
    }

	/**
	 * Throws CancelledException when no credentials are given. A null orderNumber gets
	 * a freshly created number as message ID, and any other value is used unchanged.
	 */
	protected MsgHeaderRequestType createMsgHeaderRequestType(String orderNumber) throws ClientException {
	
		// Receiver, submitter customer ID, origin system name and version are set on every header.
		// The certification date is a fixed calendar date with no time zone.
		MsgHeaderRequestType msgHeaderRequest = objectFactory.createMsgHeaderRequestType();
	
		PostCredentials login = PostCredentials.load();
		
		if (login == null) {
			throw new CancelledException();
		}

		msgHeaderRequest.setUser(login.getUser());
		msgHeaderRequest.setPassword(login.getPassword());

		String msgID;

		// Example: createMsgHeaderRequestType(null) takes a number from
		// OrderUtils.createOrderNumber as the message ID, while "4711" is used as given.
		if (orderNumber == null) {
			msgID = OrderUtils.createOrderNumber();
		} else {
			msgID = orderNumber;
		}
		
		msgHeaderRequest.setMsgID(msgID);
		msgHeaderRequest.setCreationDateTime(DateTimeConverter.convert(new Date()));
		msgHeaderRequest.setReceiver("DPAG");
		
		SubmitterSMSType submitterSMS = objectFactory.createSubmitterSMSType();
		submitterSMS.setCustID(ServiceLocator.locate(AmSettings.class).getCustomerEkp());
		msgHeaderRequest.setSubmitterSMS(submitterSMS);
		
		OriginType origin = objectFactory.createOriginType();
		
		try {
			origin.setCertificationDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(2024, 6, 21, DatatypeConstants.FIELD_UNDEFINED));
		} catch (DatatypeConfigurationException e) {
			throw new ClientException("Es ist keine Factory für das Erzeugen von XMLGregorianCalendar verfügbar.", e);
		}
		
		origin.setSystemName("DPEL");
		origin.setSystemVersion(VersionInfo.getInstance().getVersion());

		msgHeaderRequest.setOrigin(origin);

		return msgHeaderRequest;
	}

	/**
	 * Returns silently unless the return code maps to ERROR. In that case only messages whose own
	 * category is ERROR go into the exception, so warnings are dropped and the list may even be
	 * empty.
	 */
	protected void checkReturnCode(ReturnType returnType) throws ServerException {

        ResponseStatus returnCode = ResponseStatus.fromLabel((returnType.getReturnCode()));

        if (ResponseStatus.ERROR.equals(returnCode)) {
        	List<ErrorMessageType> errorMsgs = new ArrayList<>();
        	
        	for (ErrorMessageType errorMsg : returnType.getErrMsg()) {
        		if (ResponseStatus.fromLabel(errorMsg.getErrCat()).equals(ResponseStatus.ERROR)) {
        			errorMsgs.add(errorMsg);
        		}
        	}

        	throw new ServerException(errorMsgs);
        }
	}

	@Override
	public void dump(Object request, OutputStream outputStream) throws ClientException {

		// A null stream means nothing is written and nothing is thrown.
		if (outputStream == null) {
			return;
		}

	    JAXB.marshal(request, outputStream);
	}
	
	/**
	 * Writes nothing when debugLevel is below level, for example debugLevel 1 with level 2, or
	 * when the directory is unset or missing. Otherwise it builds a name such as
	 * "request_X_Create.xml", makes it file-safe and overwrites any file of that name. Errors go
	 * to the error handler instead of the caller.
	 */
	protected void writeDebugFile(int level, String requestOrResponse, String orderType, String requestType, Object obj) {
		
		if (debugLevel < level) {
			return;
		}

		if (debugDirectory == null) {
			return;
		}

		if (!debugDirectory.exists()) {
			return;
		}

		StringBuilder sb = new StringBuilder();

		sb.append(requestOrResponse);
		sb.append('_');
		sb.append(orderType).append('_');
		sb.append(requestType);
		sb.append(".xml");
		
		File file = new File(debugDirectory, FileUtils.toSafeFileName(sb.toString()));

		try (OutputStream os = new FileOutputStream(file)) {
			dump(obj, os);
		} catch (IOException | ClientException e) {
			ServiceLocator.getErrorHandler().exceptionThrown(e);
		}
	}

	protected void handleException(ExceptionFrame ef) throws AmBaseException {
		// Uses only the first exception detail's text. An empty detail list ends in
		// IndexOutOfBoundsException instead of a ServerException.
		throw new ServerException(ef.getExceptionDetail().get(0).getExceptionText());
	}

	protected void handleException(ExceptionType et) throws AmBaseException {
		throw new ServerException(et.getExceptionText());
	}

	/**
	 * Accepts null and removes the user name and password from the header in place.
	 */
	protected void clearLogin(MsgHeaderRequestType msgHeaderRequest) {
		
		if (msgHeaderRequest == null) {
			return;
		}

		msgHeaderRequest.setUser(null);
		msgHeaderRequest.setPassword(null);
	}

	/**
	 * Maskiert das Passwort im übergebenen Objekt und liefert eine unmaskierte Kopie.
	 */
	protected MsgHeaderRequestType maskPassword(MsgHeaderRequestType msgHeaderRequest) throws ClientException {
		
		MsgHeaderRequestType msgHeaderRequestTypeCopy;

		try {
			// The copy is taken before masking, so it keeps the real password while the passed
			// object gets the masked one.
			msgHeaderRequestTypeCopy = Cloner.deepClone(msgHeaderRequest);

			if (msgHeaderRequest != null) {
				msgHeaderRequest.setPassword(mask(msgHeaderRequest.getPassword(), 20));
			}
		} catch (CloneException e) {
			throw new ClientException("Die Zugangsdaten konnten nicht maskiert werden.", e);
		}

		return msgHeaderRequestTypeCopy;
	}

	/**
	 * Entkernt die Kontoinformationen. Nur für Kopien anwenden.
	 */
	protected FinancialAccountType maskFinancialAccount(FinancialAccountType financialAccount) throws ClientException {
		
		// Returns null for null input without cloning.
		if (financialAccount == null) {
			return null;
		}

		FinancialAccountType financialAccountCopy;
		
		try {
			financialAccountCopy = Cloner.deepClone(financialAccount);

			// Each field gets a fixed number of asterisks, for example always 34 for the IBAN, so
			// the masked value does not show the real length.
			financialAccount.setIBAN(mask(financialAccount.getIBAN(), 34));
			financialAccount.setBIC(mask(financialAccount.getBIC(), 11));
			financialAccount.setAccountID(mask(financialAccount.getAccountID(), 10));
			financialAccount.setBankCode(mask(financialAccount.getBankCode(), 8));
			financialAccount.setFinancialInstitution(mask(financialAccount.getFinancialInstitution(), 35));
			financialAccount.setAccountHolder(mask(financialAccount.getAccountHolder(), 40));
		} catch (CloneException e) {
			throw new ClientException("Die Bankdaten konnten nicht maskiert werden.", e);
		}
		
		return financialAccountCopy;
	}

	/**
	 * Null or empty values come back unchanged. Any other value becomes maskLength asterisks, so
	 * "abc" with 20 gives twenty asterisks.
	 */
	private String mask(String value, int maskLength) {

		if (Strings.isEmpty(value)) {
			return value;
		}
	
		return Strings.repeat("*", maskLength);
	}

	/**
	 * Only the state "AK" becomes "AU", and every other value stays as it is. A null state throws
	 * NullPointerException.
	 */
	protected void changeOrderStateForUpload(StateType orderState) {

		if ("AK".equals(orderState.getValue())) {
			orderState.setValue("AU");
		}
	}

	protected void modifyCustOrderIDsInChangeOrder(ChangeOrderRequestType changeOrderRequest) {

		// Removal goes through the iterator so that the list can shrink while it is being walked
		// without a ConcurrentModificationException.
		Iterator<CustOrderIDType> i = changeOrderRequest.getOrderHeader().getCustOrderID().iterator();

		while (i.hasNext()) {
			CustOrderIDType custOrderID = i.next();

			// Entries with system name "ISB-DAT" are dropped, and "B2B" entries are kept but lose
			// their system name. Entries with any other name are left untouched.
			if ("ISB-DAT".equals(custOrderID.getSystemName())) {
				i.remove();
			}
			
			if ("B2B".equals(custOrderID.getSystemName())) {
				custOrderID.setSystemName(null);
			}
		}
	}

}
