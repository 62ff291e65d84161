package stubserver;

/** The stand-in server's endpoints for this area. */
final class PublishEndpoints {
    private PublishEndpoints() {
    }

    static void register(StubServer server) {
    }
}
