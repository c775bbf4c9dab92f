/*
 * Base logger that drops messages below a minimum level and passes the rest to the subclass's
 * print.
 */
package app.logging

import org.koin.core.logger.Level

abstract class Logger2(val level: Level){
    fun log(lvl: Level,msg: String) {
        // For example, with level INFO a debug call is dropped and a warn call is printed.
        if (level <= lvl) print(lvl,msg)
    }

    fun debug(msg: String) = log(Level.DEBUG,msg)
    fun info(msg: String) = log(Level.INFO,msg)
    fun warn(msg: String) = log(Level.WARNING,msg)
    fun error(msg: String) = log(Level.ERROR,msg)

    abstract fun print(lvl: Level,msg: String)
}
