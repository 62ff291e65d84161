package stubserver;

/** The stand-in server's endpoints for this area. */
final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StubServer server) {
    }
}
