/*
 * Turns a Chinese text command into a control call for a clothes-airer bean. get accepts only
 * beans of type 28 and stores them by subtype: 5 goes to airerJuDoctorBean and every other subtype
 * to airerLBestBean. It then matches keywords and calls resultJD or resultLB. Those helpers write
 * an operate code and feature flags into the stored bean and hand it to publicControl. Their
 * default arguments read the lateinit fields, so get must assign the field before either helper
 * runs.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.AirerJuDoctorBean
import com.prirolia.sdk.bean.device.AirerLBestBean
import com.prirolia.sdk.interf.PublicControl

class AirerUtil {
    lateinit var airerLBestBean: AirerLBestBean
    lateinit var airerJuDoctorBean: AirerJuDoctorBean
    /**
     * Reading this property creates a PublicControl when the backing field is null and caches it,
     * so a read after assigning null builds a new one.
     */
    var publicControl: PublicControl? = null
        get() {
            field = field ?: PublicControl()
            return field
        }

    fun get(content: String, base: BaseBean): Boolean? {
        // Non-airer beans return false here, before any cast can fail.
        if (base.type != 28) return false
        // A subtype-5 bean that is not an AirerJuDoctorBean, or any other subtype that is not an
        // AirerLBestBean, throws ClassCastException here.
        if (base.subtype == 5) airerJuDoctorBean = base as AirerJuDoctorBean
        else airerLBestBean = base as AirerLBestBean
        when {
            // The first matching branch wins, so text containing both 升 and 降 raises, and 停 is
            // checked before 开 and 关.
            content.contains("上升") or content.contains("升") -> return when (base.type) {
                28 -> when (base.subtype) {
                    5 -> resultJD(0);else -> resultLB(0)
                }
                else -> return false
            }
            content.contains("下降") or content.contains("降") -> return when (base.type) {
                28 -> when (base.subtype) {
                    5 -> resultJD(1);else -> resultLB(1)
                }
                else -> return false
            }
            content.contains("停") -> return when (base.type) {
                28 -> when (base.subtype) {
                    5 -> resultJD(2);else -> resultLB(2)
                }
                else -> return false
            }
            // When no feature keyword follows 开, this inner when matches nothing and control falls
            // through to the final return false.
            content.contains("开") -> when {
                content.contains("烘干") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isBakedry = true);else -> resultLB(2, isBakedry = true)
                    }
                    else -> return false
                }
                content.contains("风干") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isWinddry = true);else -> resultLB(2, isWinddry = true)
                    }
                    else -> return false
                }
                content.contains("消毒") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isDisinfection = true);else -> resultLB(2, isDisinfection = true)
                    }
                    else -> return false
                }
                content.contains("照明") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isLight = true);else -> resultLB(2, isLight = true)
                    }
                    else -> return false
                }
                // Only subtype 5 has a power flag, so other subtypes return false without sending
                // anything.
                content.contains("电源") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isOn = true);else -> false
                    }
                    else -> return false
                }
            }
            // This mirrors the 开 branch, but it passes false for the named flag.
            content.contains("关") -> when {
                content.contains("烘干") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isBakedry = false);else -> resultLB(2, isBakedry = false)
                    }
                    else -> return false
                }
                content.contains("风干") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isWinddry = false);else -> resultLB(2, isWinddry = false)
                    }
                    else -> return false
                }
                content.contains("消毒") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isDisinfection = false);else -> resultLB(2, isDisinfection = false)
                    }
                    else -> return false
                }
                content.contains("照明") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isLight = false);else -> resultLB(2, isLight = false)
                    }
                    else -> return false
                }
                content.contains("电源") -> return when (base.type) {
                    28 -> when (base.subtype) {
                        5 -> resultJD(2, isOn = false);else -> false
                    }
                    else -> return false
                }
            }
        }
        // Text with no recognised keyword reaches this line, and so does 开 or 关 without a feature
        // word.
        return false
    }

    // type: 0 raise, 1 lower, 2 stop
    private fun resultLB(type: Int = 2, isBakedry: Boolean = airerLBestBean.isBakedry, isWinddry: Boolean = airerLBestBean.isWinddry,
                         isDisinfection: Boolean = airerLBestBean.isDisinfection, isLight: Boolean = airerLBestBean.isLight): Boolean {
        when (type) {
            // A type outside 0..2 leaves operate unchanged.
            0 -> airerLBestBean.operate = 3
            1 -> airerLBestBean.operate = 4
            2 -> airerLBestBean.operate = 5
        }
        airerLBestBean.isBakedry = isBakedry
        airerLBestBean.isWinddry = isWinddry
        airerLBestBean.isDisinfection = isDisinfection
        airerLBestBean.isLight = isLight
        // Every command sent through this helper resets all three timers to 0, including raise and
        // lower.
        airerLBestBean.winddryTime = 0
        airerLBestBean.bakedryTime = 0
        airerLBestBean.disinfectionTime = 0
        publicControl?.control(airerLBestBean)
        return true
    }

    /**
     * This works like resultLB, but it also carries the isOn flag and leaves the timer fields
     * untouched.
     */
    private fun resultJD(type: Int = 2, isOn: Boolean = airerJuDoctorBean.isOn, isBakedry: Boolean = airerJuDoctorBean.isBakedry, isWinddry: Boolean = airerJuDoctorBean.isWinddry,
                         isDisinfection: Boolean = airerJuDoctorBean.isDisinfection, isLight: Boolean = airerJuDoctorBean.isLight): Boolean {
        when (type) {
            0 -> airerJuDoctorBean.operate = 3
            1 -> airerJuDoctorBean.operate = 4
            2 -> airerJuDoctorBean.operate = 5
        }
        airerJuDoctorBean.isOn = isOn
        airerJuDoctorBean.isBakedry = isBakedry
        airerJuDoctorBean.isWinddry = isWinddry
        airerJuDoctorBean.isDisinfection = isDisinfection
        airerJuDoctorBean.isLight = isLight
        // The safe call is a no-op only if publicControl is null, and the getter above never
        // returns null.
        publicControl?.control(airerJuDoctorBean)
        return true
    }
}
