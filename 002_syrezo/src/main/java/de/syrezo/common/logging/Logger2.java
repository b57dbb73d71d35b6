package de.syrezo.common.logging;

import de.syrezo.common.reflect.Reflect;

public class Logger2 {

	private static Logger2 instance = new Logger2();

	// an implementation class is used instead of this no-op logger if it can be loaded
	static {
		try {
			// Any exception, including a class that cannot be found or instantiated, keeps the
			// no-op instance.
			Object obj = Reflect.newInstance(Class.forName("de.syrezo.d.a"));
			// An object that is not a Logger2 is ignored, so the no-op default stays.
			if (Logger2.class.isAssignableFrom(obj.getClass())) {
				instance = (Logger2) obj;
			}
		} catch (Exception ex) {
		}
	}

	public static Logger2 getInstance() {
		return instance;
	}

	// subclassed by the implementation loaded in the static initializer
	protected Logger2() {
	}

	/**
	 * Does nothing here; output comes only from a subclass loaded at startup.
	 */
	public void log(Class<?> c, String message, Throwable ex) {
	}

	public void logException(Class<?> c, Throwable ex) {
		log(c, ex.getMessage(), ex);
	}

	public void log(Class<?> c, Throwable ex) {
		logException(c, ex);
	}
}
