/**
 * Keeps six running counters, each raised by its own method. Every method prints up to three
 * notices, for a positive count, a large count and a total past a cap, and then adds the count
 * anyway.
 */
public class Library {
    private int books;
    private int members;
    private int loans;
    private int fines;
    private int shelves;
    private int rooms;

    public void addBooks(int count) {
        if (count > 0) System.out.println("books added");
        if (count > 10) System.out.println("many books");
        // The cap check uses the total after adding, so 95 books plus 10 prints library full.
        if (books + count > 100) System.out.println("library full");
        // Negative counts are added too, and they lower the total without any notice.
        books = books + count;
    }

    public void addMembers(int count) {
        if (count > 0) System.out.println("members added");
        if (count > 10) System.out.println("many members");
        if (members + count > 50) System.out.println("too many members");
        members = members + count;
    }

    public void lend(int count) {
        if (count > 0) System.out.println("books lent");
        if (count > 3) System.out.println("many loans");
        if (loans + count > 20) System.out.println("too many loans");
        loans = loans + count;
    }

    public void charge(int amount) {
        if (amount > 0) System.out.println("fine charged");
        if (amount > 10) System.out.println("high fine");
        if (fines + amount > 100) System.out.println("fines too high");
        fines = fines + amount;
    }

    public void addShelves(int count) {
        if (count > 0) System.out.println("shelves added");
        if (count > 5) System.out.println("many shelves");
        if (shelves + count > 40) System.out.println("no room for shelves");
        shelves = shelves + count;
    }

    public void openRooms(int count) {
        if (count > 0) System.out.println("rooms opened");
        if (count > 2) System.out.println("many rooms");
        // The three checks are independent ifs, so a count of 3 prints both rooms opened and many
        // rooms.
        if (rooms + count > 8) System.out.println("no more rooms");
        rooms = rooms + count;
    }
}
