package de.syrezo.stubs;

import de.syrezo.stubs.am.AmStandIn;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;

/**
 * Starts the local stand-ins for the outside services on this machine: the order-management web
 * service (operational and certification ports) and the redirect service with its news and update
 * feeds. Arguments: [port of the web service, default 8090] [port of the redirect service,
 * default 8091] [directory of the redirect files, default stubs/files/redirect]. It prints the
 * system properties that point the program at them.
 */
public class StandIns {

	public static void main(String[] args) throws Exception {
		int amPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		int redirectPort = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
		File files = new File(args.length > 2 ? args[2] : "stubs/files/redirect");
		AmStandIn am = new AmStandIn(amPort);
		RedirectStandIn redirect = new RedirectStandIn(redirectPort, files);
		System.out.println("-DAM_URL=" + am.getOperationalUrl() + " -DAM_CERT_URL=" + am.getCertificationUrl()
				+ " -DREDIRECT_URL=" + redirect.getRedirectUrl());
		System.out.println("Login: " + AmStandIn.USER + " / " + AmStandIn.PASSWORD);
	}
}
