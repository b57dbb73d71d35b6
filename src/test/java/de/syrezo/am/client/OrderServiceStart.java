package de.syrezo.am.client;

import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.data.SettingsMarker;
import de.syrezo.stubs.am.AmStandIn;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Map;

/**
 * Starts the local stand-in of the order service and registers order-management settings with the
 * test application that log in to it; the settings are read from and written to the given map, so
 * a test can change them there. A setting the map lacks reads as null (false for a flag).
 */
public final class OrderServiceStart {

	public static final String EKP = "5012345678";

	private OrderServiceStart() {
	}

	public static AmStandIn start(Map<String, Object> settings) throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AmStandIn standIn = new AmStandIn(port);
		System.setProperty("AM_URL", standIn.getOperationalUrl());
		System.setProperty("AM_CERT_URL", standIn.getCertificationUrl());
		settings.put("User", AmStandIn.USER);
		settings.put("Password", AmStandIn.PASSWORD);
		settings.put("CustomerEkp", EKP);
		settings.put("Certified", false);
		settings.put("OrderIdInstance", 'A');
		settings.put("LastMsgId", 0);
		settings.put("LastOrderId", 0);
		SettingsMarker component = (SettingsMarker) Proxy.newProxyInstance(AmSettings.class.getClassLoader(),
				new Class<?>[] { AmSettings.class }, (proxy, m, args) -> {
					String name = m.getName().replaceFirst("^(get|is|set)", "");
					if (m.getName().startsWith("set")) {
						settings.put(name, args[0]);
						return null;
					}
					Object value = settings.get(name);
					return value == null && m.getReturnType() == boolean.class ? Boolean.FALSE : value;
				});
		TestApplication.register(component);
		return standIn;
	}
}
