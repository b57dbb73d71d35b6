/*
 * Base for SOAP clients of the order-management web service, where subclasses supply endpoint
 * settings through getWebserviceSettings and a port through getPort. setBindingProvider prepares a
 * port's BindingProvider with authentication, endpoint address, SOAPAction use and an SSL socket
 * factory built from a trust store. Before a request, createMsgHeaderRequestType builds the
 * message header; after a response, checkReturnCode turns an error return code into a
 * ServerException. The mask methods overwrite sensitive fields in place and return deep-cloned
 * originals, so the masked object can be dumped and the original restored. writeDebugFile writes
 * objects as XML, gated by the state set through setDebugLevel and setDebugDirectory.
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
import de.syrezo.common.net.SslContexts;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.clone.CloneException;
import de.syrezo.rubens.clone.Cloner;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.rubens.links.endpoint.EndpointConfig;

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
import jakarta.xml.bind.JAXB;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import jakarta.xml.ws.BindingProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractServiceClient<T> implements OrderManagementClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractServiceClient.class);
	/**
	 * One factory per client instance, used to create the JAXB header and origin objects.
	 */
	private final ObjectFactory objectFactory = new ObjectFactory();
	/**
	 * Stays null until setDebugDirectory is called, and writeDebugFile writes nothing while it is
	 * null or the directory does not exist.
	 */
	private File debugDirectory;
	/**
	 * Defaults to 0, so until it is raised only writeDebugFile calls with a level of 0 or below
	 * produce files.
	 */
	private int debugLevel;

	/**
	 * setBindingProvider calls this four times, so it should return the same settings on every
	 * call.
	 */
	protected abstract EndpointConfig getWebserviceSettings();

	protected abstract T getPort();

	@Override
	public void setDebugDirectory(File debugDirectory) {
		this.debugDirectory = debugDirectory;
	}

	@Override
	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	/**
	 * Steps run in order: credentials, endpoint address, SOAPAction, then the trust store. If the
	 * trust store cannot be opened or read, the IOException is only logged, and the provider is
	 * left without the custom socket factory from this method.
	 */
	protected void setBindingProvider(BindingProvider bindingProvider) {
		WebserviceAuth.apply(bindingProvider, getWebserviceSettings().getUserName(),
				getWebserviceSettings().getPassword());

		setEndpointAddress(bindingProvider);

		// True makes JAX-WS send the SOAPAction HTTP header with each request.
		bindingProvider.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, true);

		// The trust-store password comes from LiteralCodec at runtime and must match the password
		// of the store file named on the next line.
		String keystorePass = LiteralCodec.decode("b6\u00c3?,zy}GA");
		String keystoreFileName = "certs.jks";

		// the trust store is read from the application's data directory
		SettingsStore settings = Application.getComponent(SettingsStore.class);
		String dataDir = settings.getDataDir().getAbsolutePath();
		// try-with-resources closes the stream when the call returns, so the SSL context must be
		// fully built from the stream inside useOwnRootCertificatesForJaxWs.
		try (InputStream fis = new FileInputStream(new File(dataDir, keystoreFileName).getAbsolutePath())) {
			useOwnRootCertificatesForJaxWs(bindingProvider, fis, keystorePass);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * A null or empty URL leaves the request context unchanged, so the port keeps its default
	 * address.
	 */
	private void setEndpointAddress(BindingProvider bindingProvider) {
		String endpointUrl = getWebserviceSettings().getUrl();
		if (!StringUtils.isEmpty(endpointUrl)) {
			bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointUrl);
		}
	}

	/**
	 * Takes Object and checks the type at runtime; anything that is not a BindingProvider raises
	 * IllegalArgumentException before the stream is read.
	 */
	private void useOwnRootCertificatesForJaxWs(Object bindingProvider, InputStream trustStoreFile,
			String trustStorePassword) throws IOException {
		if (!BindingProvider.class.isAssignableFrom(bindingProvider.getClass())) {
			throw new IllegalArgumentException(
					"Object must be a BindingProvider but is " + bindingProvider.getClass().getName() + ".");
		} else {
			Map<String, Object> requestContext = ((BindingProvider) bindingProvider).getRequestContext();
			SSLContext sslContext = SslContexts.fromTrustStore(trustStoreFile, trustStorePassword, false);
			SSLSocketFactory sslFactory = sslContext.getSocketFactory();
			// The socket factory is stored under two keys, one for the JDK-internal JAX-WS runtime
			// and one for the standalone reference implementation, so it applies whichever runtime
			// handles the call.
			requestContext.put("com.sun.xml.internal.ws.transport.https.client.SSLSocketFactory", sslFactory);
			requestContext.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sslFactory);
		}
	}

	/**
	 * A null credential load is treated as the user cancelling, and CancelledException is thrown
	 * before any header fields are set. A null msgID is replaced by a newly generated order
	 * number. The creation time is the current time and the receiver is a fixed code.
	 */
	protected MsgHeaderRequestType createMsgHeaderRequestType(String msgID) throws ClientException {
		MsgHeaderRequestType httpHeader = objectFactory.createMsgHeaderRequestType();
		PostCredentials credentials = PostCredentials.load();
		if (credentials == null) {
			throw new CancelledException();
		}

		httpHeader.setUser(credentials.getUser());
		httpHeader.setPassword(credentials.getPassword());

		if (msgID == null) {
			msgID = AmUtils.generateOrderNumber();
		}

		httpHeader.setMsgID(msgID);
		httpHeader.setCreationDateTime(OrderMapper.toXmlCalendar(new Date()));
		httpHeader.setReceiver("DPAG");
		SubmitterSMSType submitterSMS = objectFactory.createSubmitterSMSType();
		submitterSMS.setCustID(Application.getComponent(AmSettings.class).getCustomerEkp());

		httpHeader.setSubmitterSMS(submitterSMS);

		OriginType origin = objectFactory.createOriginType();

		try {
			// A new DatatypeFactory is obtained on each call; if none is available, the
			// ClientException ends header creation.
			DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
			// Integer.MIN_VALUE leaves the timezone undefined
			origin.setCertificationDate(datatypeFactory.newXMLGregorianCalendarDate(2023, 12, 15, Integer.MIN_VALUE));
		} catch (DatatypeConfigurationException e) {
			throw new ClientException("Es ist keine Factory f\u00fcr das Erzeugen von XMLGregorianCalendar verf\u00fcgbar.", e);
		}

		origin.setSystemName("DPEL");
		origin.setSystemVersion(VersionInfo.getInstance().getVersion());
		httpHeader.setOrigin(origin);
		return httpHeader;
	}

	/**
	 * Only a return code whose label maps to ERROR throws; warnings pass silently. The exception
	 * carries only the ErrMsg entries whose category is also ERROR. For example, ERROR with
	 * entries [WARNING, ERROR] yields a list of one, and ERROR with only warnings yields an empty
	 * list.
	 */
	protected void checkReturnCode(ReturnType rt) throws ServerException {
		boolean error = false;
		ResponseStatus rc = ResponseStatus.fromLabel(rt.getReturnCode());
		if (ResponseStatus.ERROR.equals(rc)) {
			error = true;
		}

		if (error) {
			List<ErrorMessageType> messages = new ArrayList<>();

			for (ErrorMessageType errorMessageType : rt.getErrMsg()) {
				ResponseStatus errCat = ResponseStatus.fromLabel(errorMessageType.getErrCat());
				if (errCat.equals(ResponseStatus.ERROR)) {
					messages.add(errorMessageType);
				}
			}

			throw new ServerException(messages);
		}
	}

	@Override
	public void dump(Object object, OutputStream os) throws ClientException {
		// A null stream makes dump a no-op; marshalling failures from JAXB.marshal surface as
		// unchecked exceptions.
		if (os != null) {
			JAXB.marshal(object, os);
		}
	}

	/**
	 * The file name is method_order_info.xml after sanitizing. For example, debugLevel 3 and a
	 * call with level 2, "create", "A1", "request" writes create_A1_request.xml, overwriting any
	 * existing file. Write errors go to Application.exceptionThrown and are not rethrown.
	 */
	protected void writeDebugFile(int debugLevel, String methodname, String orderNumber, String info, Object object) {
		if (this.debugLevel >= debugLevel && this.debugDirectory != null && this.debugDirectory.exists()) {
			StringBuilder sb = new StringBuilder();
			sb.append(methodname).append('_');
			sb.append(orderNumber).append('_');
			sb.append(info).append(".xml");
			File file = new File(this.debugDirectory, FileUtils.sanitizeFileName(sb.toString()));

			try (FileOutputStream os = new FileOutputStream(file)) {
				this.dump(object, os);
			} catch (IOException | ClientException e) {
				Application.getInstance().exceptionThrown(e);
			}
		}

	}

	/**
	 * Always throws, using only the text of the first exception detail.
	 */
	protected void handleException(ExceptionFrame exception) throws AmBaseException {
		String message = exception.getExceptionDetail().get(0).getExceptionText();
		throw new ServerException(message);
	}

	protected void handleException(ExceptionType exception) throws AmBaseException {
		String message = exception.getExceptionText();
		throw new ServerException(message);
	}

	/**
	 * Clears the credentials in place; a null header is ignored.
	 */
	protected void clearLogin(MsgHeaderRequestType msgHeader) {
		if (msgHeader != null) {
			msgHeader.setUser(null);
			msgHeader.setPassword(null);
		}

	}

	/**
	 * Masks the password of the given header and returns an unmasked copy.
	 */
	protected MsgHeaderRequestType maskPassword(MsgHeaderRequestType msgHeader) throws ClientException {
		// The clone is taken before masking, so the returned copy keeps the real password. The
		// masked password is always 20 asterisks, so its length does not reveal the real one;
		// "secret" becomes twenty stars.
		try {
			MsgHeaderRequestType originalMsgHeader = Cloner.deepClone(msgHeader);
			if (msgHeader != null) {
				msgHeader.setPassword(this.mask(msgHeader.getPassword(), 20));
			}

			return originalMsgHeader;
		} catch (CloneException e) {
			throw new ClientException("Die Zugangsdaten konnten nicht maskiert werden.", e);
		}
	}

	/**
	 * Masks the bank data of the given account and returns an unmasked copy.
	 */
	protected FinancialAccountType maskFinancialAccount(FinancialAccountType financialAccount) throws ClientException {
		// A null account is returned as null with nothing cloned or masked.
		if (financialAccount == null) {
			return null;
		} else {
			try {
				FinancialAccountType originalFinancialAccount = Cloner.deepClone(financialAccount);
				// Each field is replaced by a fixed number of asterisks (34, 11, 10, 8, 35, 40),
				// whatever its real length; null or empty fields stay as they are.
				financialAccount.setIBAN(this.mask(financialAccount.getIBAN(), 34));
				financialAccount.setBIC(this.mask(financialAccount.getBIC(), 11));
				financialAccount.setAccountID(this.mask(financialAccount.getAccountID(), 10));
				financialAccount.setBankCode(this.mask(financialAccount.getBankCode(), 8));
				financialAccount.setFinancialInstitution(this.mask(financialAccount.getFinancialInstitution(), 35));
				financialAccount.setAccountHolder(this.mask(financialAccount.getAccountHolder(), 40));
				return originalFinancialAccount;
			} catch (CloneException e) {
				throw new ClientException("Die Bankdaten konnten nicht maskiert werden.", e);
			}
		}
	}

	/**
	 * The input only decides whether to mask; the output length is always length. mask("abc", 5)
	 * gives "*****", while mask("", 5) and mask(null, 5) return the input unchanged.
	 */
	private String mask(String str, int length) {
		if (StringUtils.isEmpty(str)) {
			return str;
		} else {
			return StringUtils.repeat("*", length);
		}
	}

	protected void changeOrderStateForUpload(StateType state) {
		// Mutates the state in place; only "AK" becomes "AU", and every other value, including
		// null, is left as is.
		if ("AK".equals(state.getValue())) {
			state.setValue("AU");
		}

	}

	protected void modifyCustOrderIDsInChangeOrder(ChangeOrderRequestType changeOrderRequest) {
		// The iterator allows removal while looping without a ConcurrentModificationException.
		Iterator<CustOrderIDType> it = changeOrderRequest.getOrderHeader().getCustOrderID().iterator();

		while (it.hasNext()) {
			CustOrderIDType custOrderID = it.next();
			// Entries with system name "ISB-DAT" are removed, and entries with "B2B" keep their ID
			// but lose the system name. [ISB-DAT, B2B, X] becomes [no name, X].
			if ("ISB-DAT".equals(custOrderID.getSystemName())) {
				it.remove();
			}

			if ("B2B".equals(custOrderID.getSystemName())) {
				custOrderID.setSystemName(null);
			}
		}

	}
}
