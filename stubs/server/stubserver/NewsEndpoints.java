package stubserver;

/** The stand-in server's endpoints for this area. Column news, push subscriptions and latest news: news/banner, news/homesearchbypeivince, news/newssubordinate, sxapp/setpushsteelsubs, sxapp/setpushsubs, sxapp/latestNews. */
final class NewsEndpoints {
    private NewsEndpoints() {
    }

    static void register(StubServer server) {
    }
}
