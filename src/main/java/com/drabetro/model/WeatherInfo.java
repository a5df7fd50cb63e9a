package com.drabetro.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.DateUtils;

/**
 * Current weather for one city plus a forecast list. Dates and updateTime come from the device
 * clock at parse time, not from the JSON.
 */
public class WeatherInfo extends BaseModel {
	private int img1;
	private int img2;
	private String city;
	private String cityEn;
	private String cityId;
	private String temp1;
	private String temp2;
	private String temp3;
	private String temp4;
	private String weather1;
	private String weather2;
	private String weather3;
	private String weather4;
	private String date0;
	private String date1;
	private String date2;
	private String date3;
	private String yearMonth;
	private String updateTime;
	private List list;
	private String currentTemp;
	private String alert;

	public WeatherInfo() {

	}

	/**
	 * city, city_en, cityid, img1 and img2 are required. A missing one ends parsing and the
	 * forecast list stays null.
	 */
	public WeatherInfo(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setCity(jsonObject.getString("city"));
			setCityEn(jsonObject.getString("city_en"));
			setCityId(jsonObject.getString("cityid"));
			// 当前温度和预警可缺省
			currentTemp = jsonObject.optString("temp");
			alert = jsonObject.optString("alert");
			// The first missing temperature skips the rest of this group only; parsing carries on.
			try {
				setTemp1(jsonObject.getString("temp1"));
				setTemp2(jsonObject.getString("temp2"));
				setTemp3(jsonObject.getString("temp3"));
				setTemp4(jsonObject.getString("temp4"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				setWeather1(jsonObject.getString("weather1"));
				setWeather2(jsonObject.getString("weather2"));
				setWeather3(jsonObject.getString("weather3"));
				setWeather4(jsonObject.getString("weather4"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These sit outside the inner blocks, so a missing img1 or img2 skips the dates and
			// the forecast list.
			setImg1(jsonObject.getInt("img1"));
			setImg2(jsonObject.getInt("img2"));
			// updateTime records when this object was built, not when the server produced the
			// data.
			setUpdateTime(DateUtils.formatDate(new Date()));
			try {
				// date0 to date3 are today plus 0 to 3 days, each formatted from the current time.
				setYearMonth(DateUtils.getYear() + "/" + DateUtils.getMonth());
				setDate0(DateUtils.formatDay(0, System.currentTimeMillis()));
				setDate1(DateUtils.formatDay(1, System.currentTimeMillis()));
				setDate2(DateUtils.formatDay(2, System.currentTimeMillis()));
				setDate3(DateUtils.formatDay(3, System.currentTimeMillis()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 初始化天气队列
			List list = new ArrayList();
			// The forecast is filled in order, with day offsets 0 to 4, until the first missing
			// key. For example, without "img3" it holds two days. The list is still set, possibly
			// empty.
			try {
				// Values are reread from the JSON rather than taken from the fields above, so a
				// failed temp or weather block does not affect this list.
				list.add(new ForecastDay(DateUtils.formatDay(0, System.currentTimeMillis()), jsonObject.getString("temp1"), jsonObject.getString("weather1"), jsonObject.getInt("img1")));
				list.add(new ForecastDay(DateUtils.formatDay(1, System.currentTimeMillis()), jsonObject.getString("temp2"), jsonObject.getString("weather2"), jsonObject.getInt("img2")));
				list.add(new ForecastDay(DateUtils.formatDay(2, System.currentTimeMillis()), jsonObject.getString("temp3"), jsonObject.getString("weather3"), jsonObject.getInt("img3")));
				list.add(new ForecastDay(DateUtils.formatDay(3, System.currentTimeMillis()), jsonObject.getString("temp4"), jsonObject.getString("weather4"), jsonObject.getInt("img4")));
				list.add(new ForecastDay(DateUtils.formatDay(4, System.currentTimeMillis()), jsonObject.getString("temp5"), jsonObject.getString("weather5"), jsonObject.getInt("img5")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.setList(list);
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param img1
	 *            the img1 to set
	 */
	public void setImg1(int img1) {
		this.img1 = img1;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List list) {
		this.list = list;
	}

	/**
	 * @return the yearMonth
	 */
	public String getYearMonth() {
		return yearMonth;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param img2
	 *            the img2 to set
	 */
	public void setImg2(int img2) {
		this.img2 = img2;
	}

	/**
	 * @return the list
	 */
	public List getList() {
		return list;
	}

	/**
	 * @param cityId
	 *            the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * @param cityEn
	 *            the cityEn to set
	 */
	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	/**
	 * @param date0
	 *            the date0 to set
	 */
	public void setDate0(String date0) {
		this.date0 = date0;
	}

	/**
	 * @param date1
	 *            the date1 to set
	 */
	public void setDate1(String date1) {
		this.date1 = date1;
	}

	/**
	 * @param date2
	 *            the date2 to set
	 */
	public void setDate2(String date2) {
		this.date2 = date2;
	}

	/**
	 * @param date3
	 *            the date3 to set
	 */
	public void setDate3(String date3) {
		this.date3 = date3;
	}

	/**
	 * @param temp1
	 *            the temp1 to set
	 */
	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	/**
	 * @param temp2
	 *            the temp2 to set
	 */
	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	/**
	 * @param temp3
	 *            the temp3 to set
	 */
	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	/**
	 * @param temp4
	 *            the temp4 to set
	 */
	public void setTemp4(String temp4) {
		this.temp4 = temp4;
	}

	/**
	 * @param weather1
	 *            the weather1 to set
	 */
	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	/**
	 * @param weather2
	 *            the weather2 to set
	 */
	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}

	/**
	 * @param weather3
	 *            the weather3 to set
	 */
	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}

	/**
	 * @param weather4
	 *            the weather4 to set
	 */
	public void setWeather4(String weather4) {
		this.weather4 = weather4;
	}

	/**
	 * @param yearMonth
	 *            the yearMonth to set
	 */
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	// 调用处用的其他名字

	public List getForecastDays() {
		return list;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public String getAlert() {
		return alert;
	}
}
