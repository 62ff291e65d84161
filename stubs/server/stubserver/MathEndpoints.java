package stubserver;

/** The stand-in server's endpoints for this area. */
final class MathEndpoints {
    private MathEndpoints() {
    }

    static void register(StubServer server) {
    }
}
