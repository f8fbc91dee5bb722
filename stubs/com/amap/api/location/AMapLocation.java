// Stand-in for the location SDK's AMapLocation: one fix with its address.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;
    private final String cityCode;
    private final String street;
    private final String streetNum;

    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 String address, String cityCode, String street, String streetNum) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.cityCode = cityCode;
        this.street = street;
        this.streetNum = streetNum;
    }

    /** 0: a valid fix. */
    public int getErrorCode() {
        // This is always 0 here, so no fix ever reports an error, unlike the SDK, which gives a
        // nonzero code when locating fails.
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return "中国";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
