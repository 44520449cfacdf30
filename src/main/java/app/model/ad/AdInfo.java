/*
 * Plain holder for one ad's text fields and image references, filled from a JSON object by
 * fromJson. fromJson maps each JSON key to a setter, and the getters return the stored strings
 * unchanged. getRating is the only member that converts a value.
 */
package app.model.ad;

import org.json.JSONObject;

public class AdInfo {

    private String adType;
    private String bannerBkgImage;
    private String city;
    private String country;
    private String ctaText;
    private String description;
    private String devName;
    private String deviceType;
    private String features;
    private String headerImage;
    private String icon;
    private String interstitialBkgImage;
    private String language;
    private String price;
    private String rating;
    private String store;
    private String title;
    private String uri;

    public void setTitle(String adTitle) {
        this.title = adTitle;
    }

    public void setUri(String adUrl) {
        this.uri = adUrl;
    }

    public void setDevName(String developerName) {
        this.devName = developerName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAdType() {
        return adType;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatures() {
        return features;
    }

    public String getIcon() {
        return icon;
    }

    public String getInterstitialBkg() {
        return interstitialBkgImage;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses the stored string on each call and never throws. A null, empty or non-numeric value
     * such as "abc" falls back to 5.0, while "4.3" gives 4.3f.
     */
    public float getRating() {
        try {
            return Float.parseFloat(rating);
        } catch (Exception ignored) {
            return 5.0F;
        }

    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Ignores the receiving instance and returns a new AdInfo, so any instance, even an empty one,
     * can act as the parser. optString yields an empty string for an absent key, so every field
     * read here is non-null afterwards. Keys carry an app prefix except deviceType and devName,
     * and the rating stays a string until getRating parses it.
     */
    public AdInfo fromJson(JSONObject jsonObj) {

        AdInfo adInfo = new AdInfo();
        adInfo.setTitle(jsonObj.optString("appTitle"));
        adInfo.setUri(jsonObj.optString("appUri"));
        adInfo.setDescription(jsonObj.optString("appDesc"));
        adInfo.setIcon(jsonObj.optString("appIcon"));
        adInfo.setHeaderImage(jsonObj.optString("appHeaderImage"));
        adInfo.setBannerBkgImage(jsonObj.optString("appBannerBkgImage"));
        adInfo.setInterstitialBkgImage(jsonObj.optString("appInterstitialBkgImage"));
        adInfo.setRating(jsonObj.optString("appRating"));
        adInfo.setCountry(jsonObj.optString("appCountry"));
        adInfo.setCity(jsonObj.optString("appCity"));
        adInfo.setPrice(jsonObj.optString("appPrice"));
        adInfo.setCtaText(jsonObj.optString("appCtaText"));
        adInfo.setAdType(jsonObj.optString("appAdType"));
        adInfo.setLanguage(jsonObj.optString("appLanguage"));
        adInfo.setStore(jsonObj.optString("appStore"));
        adInfo.setDeviceType(jsonObj.optString("deviceType"));
        adInfo.setDevName(jsonObj.optString("devName"));
        adInfo.setFeatures(jsonObj.optString("appFeatures"));

        return adInfo;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setBannerBkgImage(String bannerBkgImage) {
        this.bannerBkgImage = bannerBkgImage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatures(String features) {
        this.features = features;
    }


    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInterstitialBkgImage(String interstitialBkgImage) {
        this.interstitialBkgImage = interstitialBkgImage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
