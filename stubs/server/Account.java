// Part of the backend replacement: the Account endpoints.
package server;

final class Account {
    private Account() {
    }

    static void register(Backend b) {
    }
}
