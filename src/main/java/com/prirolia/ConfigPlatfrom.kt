package com.prirolia

/**
 * Fixed, read-only settings for logging and the server connection; the Java system properties
 * prirolia.host and prirolia.port point the connection at another server.
 */
object ConfigPlatfrom{
    /**
     *  Log后缀
     */
    val suffix = "20000"

    /**
     * 服务器主机
     */
    val host: String get() = System.getProperty("prirolia.host", "203.0.113.10")

    /**
     * 服务器端口
     */
    val port: Int get() = System.getProperty("prirolia.port")?.toInt() ?: 220

    /**
     * Log文件名称
     */
    val fileName = "PlatformLog"

}
