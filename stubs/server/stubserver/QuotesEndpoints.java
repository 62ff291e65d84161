package stubserver;

/** The stand-in server's endpoints for this area. */
final class QuotesEndpoints {
    private QuotesEndpoints() {
    }

    static void register(StubServer server) {
    }
}
