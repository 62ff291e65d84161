package stubserver;

/** The stand-in server's endpoints for this area. */
final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(StubServer server) {
    }
}
