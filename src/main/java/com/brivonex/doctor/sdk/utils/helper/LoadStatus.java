/*
 * Maps the three data request kinds (full initial load, incremental load-more, refresh) to the
 * integers 0, 1 and 2 and back.
 */
package com.brivonex.doctor.sdk.utils.helper;

public class LoadStatus {

	public enum DataReqType {
		// 刷新数据，全量请求
		INIT, 
		// 加载更多，增量请求
		MORE, 
		REFRESH;
		
		/**
		 * Any unmatched value, such as -1 or 5, falls back to INIT, so convert(5).toValue()
		 * returns 0.
		 */
		public static DataReqType convert(int value){
				if (value == 0){
					return DataReqType.INIT;
				}else if (value == 1){
					return DataReqType.MORE;
				}else if (value == 2){
					return DataReqType.REFRESH;
				}
				return INIT;
			}
		public int toValue() {
			if (this == INIT) {
				return 0;
			} else if (this == MORE) {
				return 1;
			} else if (this == REFRESH) {
				return 2;
			}
			return 0;
		}
	}
}
