package com.ti.dvt.gridview.api;

/**
 * Range: an open interval between a minimum and a maximum value.
 *
 */
 public class Range {
 	Object items=null;
 	Object min = null, max = null;
 	
 	public Range(Object minValue, Object maxValue) {//will check min<value<max
 		min= minValue;
 		max = maxValue;
 	}

 	/**
 	 * Both bounds are strict, so a subject equal to min or max is outside. A null bound is not
 	 * checked, yet with both bounds null, or a subject that is not Comparable, the result is
 	 * false.
 	 */
 	public boolean isWithIn(Object subject) {
 		//implements min<subject<max
 		boolean retVal = false;
 		
 		try {
	 		if (min != null && subject instanceof Comparable)  {
	 			if (((Comparable)subject).compareTo(min) > 0) {
	 				retVal = true;
	 			} else {
	 				return false;
	 			}
	 		}
	 		if (max != null && subject instanceof Comparable)  {
	 			if (((Comparable)subject).compareTo(max) < 0) {
	 				retVal = true;
	 			} else {
	 				retVal = false;
	 			}
	 		}
 		} catch (ClassCastException e) {
 			retVal = false;
 		}
 		return retVal;
 	}
 }
