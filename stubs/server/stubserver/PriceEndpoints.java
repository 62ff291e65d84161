package stubserver;

/** The stand-in server's endpoints for this area. */
final class PriceEndpoints {
    private PriceEndpoints() {
    }

    static void register(StubServer server) {
    }
}
