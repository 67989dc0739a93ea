/*
 * Holds a driver's registration fields as strings, with a getter and setter for each and no other
 * logic. Every field starts non-null, most as an empty string, so no getter returns null on a
 * fresh instance. A setter stores its argument as given, so passing null makes the matching getter
 * return null.
 */
package com.drarivia.driver.bundles.login.module;

public class RegisterBean {
    /**
     * Empty-string defaults let callers read or send any field before it has been set without
     * checking for null.
     */
    private String driver_name = "";
    private String driver_car = "";
    private String phone_mobile = "";
    private String IDCard = "";
    private String car_no = "";
    private String car_type = "";
    private String bank_name = "";
    private String bank_account = "";
    /**
     * Unlike the others, cartype_id defaults to "0", and it is kept as a String rather than a
     * number, so comparisons against it are text comparisons.
     */
    private String cartype_id = "0";
    /**
     * The picture fields come in pairs numbered 0 and 1, plus two single ones; each is a plain
     * String, and nothing here checks its format.
     */
    private String id_card_pic0 = "";
    private String id_card_pic1 = "";
    private String driver_pic0 = "";
    private String driver_pic1 = "";
    private String cardri_pic0 = "";
    private String cardri_pic1 = "";
    private String car_good_pic = "";
    private String my_pic = "";
    private String category = "";
    private String city = "";

    /**
     * Accessor names follow the field names exactly, underscores included, so getDriver_name reads
     * driver_name.
     */
    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_car() {
        return driver_car;
    }

    public void setDriver_car(String driver_car) {
        this.driver_car = driver_car;
    }
    public String getPhone_mobile() {
        return phone_mobile;
    }

    public void setPhone_mobile(String phone_mobile) {
        this.phone_mobile = phone_mobile;
    }

    /**
     * The accessor keeps the field's capitalised name, giving getIDCard and setIDCard.
     */
    public String getIDCard() {
        return IDCard;
    }
    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }
    public String getCar_no() {
        return car_no;
    }
    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }
    public String getBank_name() {
        return bank_name;
    }
    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
    public String getBank_account() {
        return bank_account;
    }
    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }
    /**
     * Returns "0" until setCartype_id is called.
     */
    public String getCartype_id() {
        return cartype_id;
    }

    public void setCartype_id(String cartype_id) {
        this.cartype_id = cartype_id;
    }

    public String getId_card_pic0() {
        return id_card_pic0;
    }

    public void setId_card_pic0(String id_card_pic0) {
        this.id_card_pic0 = id_card_pic0;
    }


    public String getId_card_pic1() {
        return id_card_pic1;
    }

    public void setId_card_pic1(String id_card_pic1) {
        this.id_card_pic1 = id_card_pic1;
    }

    public String getDriver_pic0() {
        return driver_pic0;
    }

    public void setDriver_pic0(String driver_pic0) {
        this.driver_pic0 = driver_pic0;
    }

    public String getDriver_pic1() {
        return driver_pic1;
    }

    public void setDriver_pic1(String driver_pic1) {
        this.driver_pic1 = driver_pic1;
    }

    public String getCardri_pic0() {
        return cardri_pic0;
    }

    public void setCardri_pic0(String cardri_pic0) {
        this.cardri_pic0 = cardri_pic0;
    }

    public String getCardri_pic1() {
        return cardri_pic1;
    }

    public void setCardri_pic1(String cardri_pic1) {
        this.cardri_pic1 = cardri_pic1;
    }

    public String getCar_good_pic() {
        return car_good_pic;
    }

    public void setCar_good_pic(String car_good_pic) {
        this.car_good_pic = car_good_pic;
    }

    public String getMy_pic() {
        return my_pic;
    }

    public void setMy_pic(String my_pic) {
        this.my_pic = my_pic;
    }

    /**
     * car_type and cartype_id are separate fields that are set independently; changing one does
     * not touch the other.
     */
    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
