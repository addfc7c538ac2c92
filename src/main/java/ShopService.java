/**
 * Singleton whose join forwards a room and table number to the network client.
 */
public final class ShopService {

    static ShopService instance = new ShopService();

    void join(int room, int table) {
        NetworkClient.getInstance().join(room, table);
    }
}
