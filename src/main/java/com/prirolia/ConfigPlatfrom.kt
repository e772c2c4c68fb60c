package com.prirolia

/**
 * Fixed, read-only settings for logging and the server connection.
 */
object ConfigPlatfrom{
    /**
     *  Log后缀
     */
    val suffix = "20000"

    /**
     * 服务器主机
     */
    val host = "203.0.113.10"

    /**
     * 服务器端口
     */
    val port = 220

    /**
     * Log文件名称
     */
    val fileName = "PlatformLog"

}
