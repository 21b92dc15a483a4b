package apiserver

/**
 * Billing is not rebuilt, so orders stay unpaid; only tests set a user to paid, here, by writing
 * the server's in-memory state as a completed payment would.
 */
object Paid {
    fun vip(server: ApiServer, phone: String) {
        synchronized(server.api) { server.api.model.userByPhone(phone).apply { level = 1; vip_end_time = "2099-12-31 23:59:59" } }
    }

    /** [item] as the server keys single purchases: "cw:<id>" copywriting, "st:<id>" passage. */
    fun bought(server: ApiServer, phone: String, item: String) {
        synchronized(server.api) { server.api.model.userByPhone(phone).bought.add(item) }
    }
}
