/*
 * Groups plain event payload classes for EventBus; NewOrderQueue posts NewOrderEvent with the
 * waybill id it has just dequeued, and subscribers match on the class type.
 */
package com.garrinex.commonlib.utils;

public class DrariviaEvent {

    public static class NewOrderEvent {
        private String waybill_id;

        public NewOrderEvent(){}

        public NewOrderEvent(String waybill_id){
            this.waybill_id=waybill_id;
        }

        public String getWaybill_id() {
            return waybill_id;
        }

        public void setWaybill_id(String waybill_id) {
            this.waybill_id = waybill_id;
        }
    }

    /**
     * Carries no data; the event type alone is the signal.
     */
    public static class PositionEvent {

    }
    public static class UnReadNumEvent {
        /**
         * Unread count, zero when built with the no-arg constructor.
         */
        private int unReadNum;

        public UnReadNumEvent(){}

        public UnReadNumEvent(int unReadNum){
            this.unReadNum=unReadNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }
}
