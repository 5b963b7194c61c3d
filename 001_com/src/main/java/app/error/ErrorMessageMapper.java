/*
 * Maps exception types to message resource IDs. Callers register type-to-ID pairs, then
 * findMessageId walks a throwable's cause chain, and at each level findMessageIdForClass tries an
 * exact class match before falling back to the most specific registered supertype or interface.
 * The first level that yields an ID wins; if none does, a FINE log entry is written and null is
 * returned.
 */
package app.error;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

/**
 * 错误消息映射工具
 */
public class ErrorMessageMapper {
    /**
     * Keyed by exception class; registering the same class twice keeps only the later ID.
     */
    public final Map<Class<? extends Throwable>, Integer> messageIds = new HashMap<>();

    /**
     * 查找错误信息ID
     * 如果有cause，会再查找cause层异常中是否还有错误信息ID定义
     *
     * @param throwable 异常
     * @return 错误信息ID
     */
    public Integer findMessageId(Throwable throwable) {
        Integer messageId;

        //防止循环引用
        int maxCauseLevel = 20;

        // throwable must be non-null, because the first lookup calls getClass on it.
        Throwable cause = throwable;
        do {
            messageId = findMessageIdForClass(cause);
            //已找到
            if (messageId != null) {
                return messageId;
            }

            //查找cause
            cause = cause.getCause();
            // The counter starts at 20, so at most 20 levels are checked; the loop also stops when
            // the chain ends or points back to the original throwable.
            maxCauseLevel--;
        } while (maxCauseLevel > 0 && cause != throwable && cause != null);

        Logger logger = Logger.Default.get();
        logger.log(Level.FINE, "No specific message resource ID found for " + throwable);

        return null;
    }

    /**
     * 查找错误信息ID，增加向上匹配功能，适应父类或者接口
     *
     * @param throwable 异常
     * @return 错误信息ID
     */
    public Integer findMessageIdForClass(Throwable throwable) {
        Class<? extends Throwable> errorClass = throwable.getClass();
        Integer messageId = messageIds.get(errorClass);
        if (messageId == null) {
            Class<? extends Throwable> matchedClass = null;
            //全量查找
            for (Map.Entry<Class<? extends Throwable>, Integer> entry : messageIds.entrySet()) {
                Class<? extends Throwable> clazz = entry.getKey();
                //当前map里的key是异常类的父类或者接口
                if (clazz.isAssignableFrom(errorClass)) {
                    // Keeps the narrowest match: with Exception→1 and IOException→2 registered, a
                    // FileNotFoundException matches both and ends with 2 in either iteration
                    // order; of two unrelated matches, the one iterated first is kept.
                    if (matchedClass == null || matchedClass.isAssignableFrom(clazz)) {
                        //若无匹配类，或当前类比已匹配的类更细，则更新
                        matchedClass = clazz;
                        messageId = entry.getValue();
                    }
                }
            }
        }

        return messageId;
    }

    /**
     * 注册错误信息
     *
     * @param type      错误类
     * @param messageId 消息ID
     * @return this
     */
    public ErrorMessageMapper register(Class<? extends Throwable> type, int messageId) {
        messageIds.put(type, messageId);

        return this;
    }
}
