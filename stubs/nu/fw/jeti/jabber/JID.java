/*
 * Stand-in for the chat client's Jabber address class, which is not part of this project. It only
 * keeps the address it is made from, such as "alice@example.org", and gives it back.
 */
package nu.fw.jeti.jabber;

public class JID {
    private final String address;

    public JID(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
