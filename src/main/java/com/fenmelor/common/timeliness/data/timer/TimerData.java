/*
 * A handle to a value kept in TimerDataContainer under timerType, userId and key, not in the
 * object itself. get reads the container and, when it finds nothing (for example after the daily
 * clear), builds the value with the DataIniter and stores it. Serialization writes the handle plus
 * the current value and puts the value back into the container on reading.
 */
package com.fenmelor.common.timeliness.data.timer;

import com.fenmelor.common.timeliness.data.DataIniter;
import com.fenmelor.common.timeliness.data.TimelinessData;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/** 按定时数据容器存储的数据 */
public class TimerData<T extends Serializable>
	extends TimelinessData<T>
	implements Externalizable {

	private long userId;
	private String key;
	private TimerType timerType;

	/**
	 * @param dataIniter 数据初始化器
	 * @param userId 玩家id(用于进行数据存储的key)
	 * @param key 用于存储数据的key
	 * @param timerType 数据的刷新周期(用于确定对应的刷新定时器)
	 */
	private TimerData(final T value, final DataIniter<T> dataIniter, final long userId, final String key,
					 final TimerType timerType) {
		super(dataIniter);
		this.userId = userId;
		this.key = key;
		this.timerType = timerType;
		set(userId, value);
	}

	/** 反序列化使用的无参构造器, 字段由readExternal填充 */
	public TimerData() {
		// All fields stay null until readExternal fills them.
		super((DataIniter<T>) null);
	}

	@Override
	public T get(final long userId) {
		T value = (T) TimerDataContainer.instance.getValue(timerType, userId, key);
		// A stored null counts as missing and is replaced by fresh init data.
		if (value == null) {
			value = dataIniter.getInitData(userId);
			set(userId, value);
		}
		return value;
	}

	@Override
	public void set(final long userId, final T value) {
		TimerDataContainer.instance.setValue(timerType, userId, key, value);
	}

	@Override
	public void writeExternal(final ObjectOutput out)
			throws IOException {
		// Reading through get first rebuilds a cleared value before it is written.
		final T value = get(userId);

		out.writeObject(dataIniter);
		// userId is written as a boxed Long and cast back in readExternal. The five writes and the
		// five reads must stay in the same order.
		out.writeObject(userId);
		out.writeObject(key);
		out.writeObject(timerType);
		out.writeObject(value);
	}

	@Override
	public void readExternal(final ObjectInput in)
			throws IOException,
			ClassNotFoundException {
		dataIniter = (DataIniter<T>) in.readObject();
		userId = (Long) in.readObject();
		key = (String) in.readObject();
		timerType = (TimerType) in.readObject();

		// Deserializing overwrites whatever the container holds for this user and key.
		final T value = (T) in.readObject();
		set(userId, value);
	}

}
