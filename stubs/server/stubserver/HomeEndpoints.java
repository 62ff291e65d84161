package stubserver;

/** The stand-in server's endpoints for this area. */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
