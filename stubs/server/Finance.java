// Part of the backend replacement: the Finance endpoints.
package server;

final class Finance {
    private Finance() {
    }

    static void register(Backend b) {
    }
}
