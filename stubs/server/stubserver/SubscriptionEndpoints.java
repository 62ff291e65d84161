package stubserver;

/** The stand-in server's endpoints for this area. */
final class SubscriptionEndpoints {
    private SubscriptionEndpoints() {
    }

    static void register(StubServer server) {
    }
}
