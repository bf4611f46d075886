/**
 * Returns Sunday for 0, Saturday for 6, and Weekday for any other int.
 */
public class Calendar {
    public String dayName(int day) {
        switch (day) {
        case 0:
            return "Sunday";
        case 6:
            return "Saturday";
        default:
            return "Weekday";
        }
    }
}
