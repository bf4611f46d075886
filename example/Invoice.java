/**
 * Totals an order from its net price plus tax, minus discount, plus shipping, each set by a
 * threshold.
 */
public class Invoice {
    public int total(int quantity, int price) {
        int net = quantity * price;
        int tax = 0;
        int discount = 0;
        int shipping = 5;
        int total = 0;
        if (net > 100) tax = net / 10;
        if (net > 500) discount = net / 20;
        if (quantity > 10) shipping = 0;
        if (price < 0) net = 0;
        // For example, 20 items at 30 give net 600, tax 60, discount 30, shipping 0 and a total of
        // 630.
        total = net + tax - discount + shipping;
        return total;
    }
}
