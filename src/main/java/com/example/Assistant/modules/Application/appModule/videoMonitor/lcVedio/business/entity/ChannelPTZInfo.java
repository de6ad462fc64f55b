/*
 * Carries one pan/tilt/zoom request for Business: an operation, a direction and a duration.
 * Business sends the stop code for Stop or a null direction, and sends the duration in
 * milliseconds.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity;

/**
 * 云台控制参数：操作、方向、持续时间
 */
public class ChannelPTZInfo {

    public enum Operation {
        Move,//转动
        Locate,//定位 / 变倍
        Stop//停止
    }

    public enum Direction {
        Up, Down, Left, Right, ZoomIn, ZoomOut
    }

    /**
     * 转动的持续时间
     */
    public enum Duration {
        Short(200), Long(1000);

        private final int millis;

        Duration(int millis) {
            this.millis = millis;
        }

        public int getMillis() {
            return millis;
        }
    }

    private Operation operation;
    private Direction direction;
    /**
     * Defaults to Short, so a request built without setDuration moves for 200 ms.
     */
    private Duration duration = Duration.Short;

    public ChannelPTZInfo(Operation operation, Direction direction) {
        this.operation = operation;
        this.direction = direction;
    }

    public Operation getOperation() {
        return operation;
    }

    public Direction getDirection() {
        return direction;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}
