/**
 * Builds a four-line label, with the zip code before the city on the third line.
 */
public class Shipment {
    public String label(String name, String street, String city, String zip, String country) {
        return name + "\n" + street + "\n" + zip + " " + city + "\n" + country;
    }
}
