/**
 * Holds a name and an age; age has a getter but no setter, so it stays 0.
 */
public class Customer {
    private String name;
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }
}
