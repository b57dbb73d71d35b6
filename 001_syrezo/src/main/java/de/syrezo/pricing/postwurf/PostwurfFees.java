/*
 * Adds up the weights of a Postwurf mailing's routes whose code is at most a given bound. It takes
 * each weight's decimal field by reflection and wraps it in a new Mass. Reflection exceptions
 * propagate to the caller, for example NoSuchFieldException if Mass has no field of that name.
 */
package de.syrezo.pricing.postwurf;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class PostwurfFees {
	
	private final MailingProject context;
	
	public PostwurfFees(MailingProject context) {
		this.context = context;
	}
	
	public Mass getFeeSum() throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException{
		// Passes 99 as the bound. The aggregate entry is never summed, because getRouteKeys leaves
		// it out.
		return sumFeesUpTo((byte)99);
	}
	
	public Mass sumFeesUpTo(byte groupCode) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
		Mass feeSum = Mass.ZERO;
		PostwurfRoutes routes = (PostwurfRoutes)context.getQuantities().forType(ProductType.POSTWURFSPEZIAL);
		for (RoutingRegion rr : routes.getRouteKeys()) {
			if (rr.getCode()<=groupCode){
				ShipmentQuantity menge = routes.getRoute(rr.getCode());
				Mass group = menge.getWeight();
				// reads the raw decimal value of the route's weight
				Field field = group.getClass().getDeclaredField("value");
				field.setAccessible(true);
				feeSum = feeSum.add(Mass.fromDecimal((BigDecimal)field.get(routes.getRoute(rr.getCode()).getWeight())));
			}
		}
		return feeSum;
	}

}
