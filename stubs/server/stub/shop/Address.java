// Test stand-in for the app's shop server, which can't be had: a delivery address of a user.
package stub.shop;

/** A user's delivery address, sent with these JSON keys (InfoOrderConfirmAddressBean). */
public class Address {
    public String usad_id, usad_surename, usad_phone, province, city, prefecture, usad_address;
    /** "1" for the user's default address, else "0". */
    public String is_default = "0";

    /** The one-line form shown in the app: province + city + prefecture + street. */
    public String line() {
        return province + city + prefecture + usad_address;
    }
}
