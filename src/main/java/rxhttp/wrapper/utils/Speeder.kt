/*
 * Estimates transfer speed from successive cumulative byte counts and timestamps. It takes a new
 * sample at most once per second unless forced, and reports the mean of the last five samples,
 * cached until a new sample arrives.
 */
package rxhttp.wrapper.utils

import java.util.concurrent.LinkedBlockingQueue

class Speeder(
    /**上次用来计算的网络数据长度*/
    private var lastLength: Long,
    /**上次用来计算的时间戳（ms）*/
    private var lastTime: Long
) {
    /**最近5次的网速数据*/
    private val queue = LinkedBlockingQueue<Long>(5)

    /**当前网速(Byte/s)*/
    private var lastSpeed: Long? = null

    /**
     * 更新网速，更新条件：
     * 1.调用[complete]入参为true时更新；
     * 2.距离上次刷新大于等于1s；
     * 3.尚无网速数据时
     */
    fun updateSpeed(
        /**目前为止已经传输的网络数据长度*/
        currentLength: Long,
        /**当前时间*/
        currentTime: Long,
        /**最后一次调用,需要直接刷新网速*/
        complete: Boolean = false
    ): Long {
        val duration = currentTime - lastTime
        if (duration >= 1000 || complete || queue.isEmpty()) {
            // A zero interval counts as 1 ms to avoid dividing by zero; for example, 2,048 more
            // bytes over 500 ms gives 4,096 B/s.
            val diffTime = if (duration == 0L) 1 else duration
            val speed = (currentLength - lastLength) * 1000 / diffTime // （Byte/s）

            //平均网速，最近5次网速求平均数
            while (!queue.offer(speed)) {//移除原有的再添加
                queue.poll()
            }
            lastSpeed = null //更新速度时，重置存储的lastSpeed

            lastLength = currentLength
            lastTime = currentTime
        }
        return averageSpeed()
    }

    private fun averageSpeed() = lastSpeed ?: queue.average().toLong().also {
        lastSpeed = it
    }
}
