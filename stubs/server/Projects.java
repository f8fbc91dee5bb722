// Part of the backend replacement: the Projects endpoints.
package server;

final class Projects {
    private Projects() {
    }

    static void register(Backend b) {
    }
}
