public class Report {
    public String title(String name) {
        // the title is the name in capitals
        return name.toUpperCase();
    }
}
