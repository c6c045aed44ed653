/*
 * Immutable event payload pairing an int type with any object, created through the nested Builder.
 * The constructor copies the builder's fields once, so later builder calls do not change an
 * instance that is already built. If setType is never called, the type is 0.
 */
package com.telvalix.common.utils.eventbus;

/**
 * 事件总线上传递的数据：类型 + 任意对象
 */
public class LiveEventBusData {

    private final int type;

    private final Object object;

    private LiveEventBusData(Builder builder) {
        this.type = builder.type;
        this.object = builder.object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public static class Builder {

        private int type;

        private Object object;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public LiveEventBusData build() {
            return new LiveEventBusData(this);
        }
    }
}
