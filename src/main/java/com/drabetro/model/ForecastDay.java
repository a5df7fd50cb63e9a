package com.drabetro.model;

/**
 * One day in WeatherInfo's forecast list. date is a formatted string built from the device clock,
 * and img is the int from the matching "imgN" key.
 */
public class ForecastDay {
	private String date;
	private String temp;
	private String weather;
	private int img;

	public ForecastDay() {

	}

	public ForecastDay(String date, String temp, String weather, int img) {
		super();
		setTemp(temp);
		setWeather(weather);
		setDate(date);
		setImg(img);
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param img
	 *            the img to set
	 */
	public void setImg(int img) {
		this.img = img;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the temp
	 */
	public String getTemp() {
		return temp;
	}

	/**
	 * @param temp
	 *            the temp to set
	 */
	public void setTemp(String temp) {
		this.temp = temp;
	}

	/**
	 * @return the weather
	 */
	public String getWeather() {
		return weather;
	}

	/**
	 * @param weather
	 *            the weather to set
	 */
	public void setWeather(String weather) {
		this.weather = weather;
	}

	/**
	 * @return the img
	 */
	public int getImg() {
		return img;
	}

}
