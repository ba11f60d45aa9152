package host;

/** The client's part of the host: screen commands, started after the server and ticked after it (filled in later). */
public final class ClientHost {
    private ClientHost() {}

    /** Called once the server, worlds and player exist. */
    public static void start(GameHost host) {}

    /** Called after each server tick. */
    public static void tick(GameHost host) {}

    /** Offers a command line the server side does not know; true if handled. */
    public static boolean handle(GameHost host, String[] args) {
        return false;
    }
}
