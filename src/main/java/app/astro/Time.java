/*
 * Holds a time of day as hours, minutes and fractional seconds and formats it as hh:mm.
 */
package app.astro;

public class Time {

	private int hours;
	private int minutes;
	private double seconds;
	private boolean wholeSeconds = true;


	public Time(int hours, int minutes, double seconds){
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}


	private String padTwoDigits(int value){
		if ( value < 10 ) {
			return "0"+value;
		}
		return String.valueOf(value);
	}


	/**
	 * Display formatted: hh:mm
	 */
	public String formatHoursMinutes(){
		String buff = padTwoDigits(hours)+":";
		buff += padTwoDigits(minutes);
		return buff;
	}


	@Override
	public String toString() {
		// Works on copies so rounding carries never change the stored fields.
		int m = minutes;
		int s = 0;
		int h = hours;

		String buff = "";
		if(wholeSeconds){
			s = (int)Math.round(seconds);
			if(s<10){
				buff = "0";
			}
			buff += Integer.toString(s);

			// Rounding seconds can carry into the next minute and hour: 23:59:59.6 gives s = 60
			// and m = 60, then minute 0 and hour 24, which wraps to "00:00".
			if(s>=60){
				m++;
			}
		}
		else {
			if(seconds<10){
				buff = "0";
			}
			buff += Double.toString(seconds);
		}

		if(m>=60){
			m = 0;
			h++;
		}

		String mm = Integer.toString(m);
		if(m<10){
			mm = "0" + mm;
		}
		if(h>=24){
			h = 0;
		}

		buff = Integer.toString(h);
		if(h<10){
			buff = "0" + buff;
		}
		buff += ":"+mm;

		return buff;
	}
}
