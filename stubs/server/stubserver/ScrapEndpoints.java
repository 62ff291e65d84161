package stubserver;

/** The stand-in server's endpoints for this area. */
final class ScrapEndpoints {
    private ScrapEndpoints() {
    }

    static void register(StubServer server) {
    }
}
