// Part of the backend replacement: the Construction endpoints.
package server;

final class Construction {
    private Construction() {
    }

    static void register(Backend b) {
    }
}
