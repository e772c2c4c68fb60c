package com.prirolia

/**
 * Fixed, read-only settings for logging and the server connection; the Java system properties
 * prirolia.host and prirolia.port point the connection at another server.
 */
object ConfigPlatfrom{
    /**
     *  Log后缀
     */
    @get:JvmName("suffix")
    val suffix = "20000"

    fun getSuffix() = suffix

    /**
     * 服务器主机
     */
    @get:JvmName("host")
    val host: String get() = System.getProperty("prirolia.host", "203.0.113.10")

    fun getHost() = host

    /**
     * 服务器端口
     */
    @get:JvmName("port")
    val port: Int get() = System.getProperty("prirolia.port")?.toInt() ?: 220

    fun getPort() = port

    /**
     * Log文件名称
     */
    val fileName = "PlatformLog"

}
