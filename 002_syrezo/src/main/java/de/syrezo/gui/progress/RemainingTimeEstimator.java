package de.syrezo.gui.progress;

public class RemainingTimeEstimator {

	private int totalUnits;
	private long startTime;
	/**
	 * Starts at Long.MAX_VALUE so the first estimate is never capped.
	 */
	private long lastEstimate = Long.MAX_VALUE;
	
	public RemainingTimeEstimator(int totalUnits) {
		if (totalUnits <= 0) {
			throw new IllegalArgumentException("Negative or zero progress is not allowed for " + RemainingTimeEstimator.class.getName() + ".");
		}
		
		this.totalUnits = totalUnits;
	}
	
	/**
	 * Expected in System.currentTimeMillis() terms, as elapsed time is measured against it.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Returns the estimated remaining time in milliseconds. Returns 0 if the completed units are greater or equal to total units.
	 *  
	 * @param completedUnits number of completed units
	 * @return remaining time in milliseconds, or if system can't estimate, return {@code -1}
	 */
	public long getEstimatedRemainingTime(int completedUnits) {
		if (completedUnits >= totalUnits) {
			return 0;
		} else {
			double minRatioUnitsDone = 0.01;
			double ratio = (double)completedUnits / totalUnits;
			long timeForCalculation = System.currentTimeMillis() - startTime;
			// No estimate during the first second or below 1 % done.
			if (timeForCalculation < 1000 || ratio < minRatioUnitsDone) {
				// System can't calculate the remaining time
				return -1;
			} else {
				// For example, 10 s elapsed at 25 % gives a total of 40 s and a rest of 30 s.
				double estimatedTotalTime = timeForCalculation / ratio;
				long estimatedRest = (long)estimatedTotalTime - timeForCalculation;
				// never report a larger remaining time than the previous estimate
				estimatedRest = Math.min(lastEstimate, estimatedRest);
				lastEstimate = estimatedRest;
				return estimatedRest;
			}
		}
	}
	
}
