package de.syrezo.gui.progress;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {
 
    /**
     * Takes milliseconds. For example, 3,725,600 ms splits into 1 h, 2 min and 5 s plus 600 ms,
     * giving "01:02:06". 45,400 ms gives "45 s".
     */
    public static String format(long duration) {
    	long remaining = duration;
    	
    	// break down to hours, minutes, seconds
    	long hours = TimeUnit.MILLISECONDS.toHours(remaining);
    	remaining -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining);
		remaining -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining);
		remaining -= TimeUnit.SECONDS.toMillis(seconds);
		
		//round up from 500ms on
		if (remaining >= 500) {
			seconds++;
			if (seconds == 60) {
				seconds = 0;
				minutes++;
				if (minutes == 60) {
					minutes = 0;
					hours++;
				}
			}
		}

		boolean hasLongUnit = false;
  		StringBuilder timeString = new StringBuilder();
  		
		if (hours > 0) {	
			timeString.append(String.format("%02d" , hours)).append(":");
			hasLongUnit = true;
		}
		if (minutes > 0 || hours > 0) {
			timeString.append(String.format("%02d", minutes)).append(":");
			hasLongUnit = true;
		}
		if (hasLongUnit) {	//even if seconds are 0 we need to print 00
			timeString.append(String.format("%02d", seconds));
		} else { //if !hasLongUnit then hours and minutes are 0 so we print the duration in seconds from here
			timeString.append(seconds).append(" s");
		}

		return timeString.toString();
    }
	
}
