/*
 * Models chat message payloads as variants of one sealed type, each turning its fields into a JSON
 * string with Gson and wrapping its type, that JSON and its lifetime value into a TypedMessage.
 * The companion goes the other way: `get` takes a MessageType and a JSON string, parses it into
 * the matching content class and builds the variant, returning null for unlisted types or when any
 * exception is thrown. The narrower helpers `getCall`, `getFileAttachment`, `getCydaZoObjectList`
 * and `getReply` repeat single branches of `get`. Most fields are `var`, and `jsonContent` and
 * `typedMessage` are getters, so each read serializes the current field values with a fresh Gson
 * instance.
 */
package com.gardavio.artos.milchat.model.chat.message

import app.analytics2.Logger
import app.analytics2.MessageJsonMapper

import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.message.PinnedMessage
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.model.chat.call.CallInfo
import com.gardavio.artos.milchat.model.chat.message.content.ContactContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.GeoPointContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.GeolocationBroadcastContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.CydaZoObjectContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.CydaZoObjectListContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.MultipleFileAttachmentContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.ReplyContentMessage
import com.gardavio.artos.milchat.model.chat.message.content.TextContentMessage

import org.joda.time.DateTime

/**
 * Every variant implements Message, and the sealed parent lets a `when` over CoveredMessage cover
 * all of them without an else branch.
 */
sealed class CoveredMessage : Message {

	/**
	 * `jsonContent` serializes `info` directly, while `get` and `getCall` read a CALL payload by
	 * first passing it through MessageJsonMapper and then parsing that result's `content` field as
	 * CallInfo.
	 */
	data class Call(
		var info: CallInfo,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage() {
		override val type: MessageType
			get() = MessageType.CALL

		override val jsonContent: String
			get() = Gson().toJson(info)

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)

	}


	/**
	 * On the wire `userId` and `callname` travel with the comment in ContactContentMessage, and
	 * `get` reads them back from its `id` and `name` fields.
	 */
	data class Contact(
		override var comment: String,
		var userId: String,
		var callname: String,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.CONTACT

		override val jsonContent: String
			get() = Gson().toJson(ContactContentMessage(userId, callname, comment))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	/**
	 * Unlike the other variants, the type is a constructor argument, because IMAGE, FILE and
	 * MEDIA_AUDIO payloads are all parsed from the same MessageWithAttachment shape.
	 */
	data class FileAttachment(
		override var comment: String,
		var attachment: String,
		var info: String,
		override val type: MessageType,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val jsonContent: String
			get() = Gson().toJson(MessageWithAttachment(comment, attachment, info))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)

	}

	data class GeoPoint(
		override var comment: String,
		var latitude: Double,
		var longitude: Double,
		var altitude: Double,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.GEOLOCATION_POINT

		/**
		 * Altitude is passed in third position, after latitude and longitude, and the comment is
		 * passed last.
		 */
		override val jsonContent: String
			get() = Gson().toJson(GeoPointContentMessage(latitude,
				longitude,
				altitude,
				comment))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	data class GeolocationBroadcast(
		override var comment: String,
		var userId: String,
		var broadcastEndTime: Long,
		var geoPoint: GeoPoint?,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.GEOLOCATION_BROADCAST

		override val jsonContent: String
			get() {
				// With no `geoPoint` the location is serialized as null. Otherwise only its three
				// coordinates are copied, so the nested point's own comment is not sent.
				val locationDto =
					geoPoint?.let { LocationDto(it.latitude, it.longitude, it.altitude) }
				return Gson().toJson(GeolocationBroadcastContentMessage(userId,
					broadcastEndTime,
					comment,
					locationDto))
			}

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)

	}

	data class CydaZoObject(
		override var comment: String,
		var symbolId: String,
		var title: String,
		var notes: String,
		var dateCreate: Long,
		var dateUpdate: Long,
		var geoPoint: GeoPoint,
		var radius: Int,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		/**
		 * Builds the variant from its wire form. Report and actuate dates arrive as strings, and
		 * any value that `toLongOrNull` cannot read becomes the current time. For example,
		 * "1700000000000" is kept as is, while "abc" or a blank string turns into
		 * `System.currentTimeMillis()`. The WGS location is fetched once per coordinate, and the
		 * resulting point gets an empty comment.
		 */
		constructor(cydazo: CydaZoObjectContentMessage) : this(
			comment = cydazo.comment,
			symbolId = cydazo.symbolId,
			title = cydazo.title,
			notes = cydazo.notes,
			dateCreate = cydazo.dateReport.toLongOrNull() ?: System.currentTimeMillis(),
			dateUpdate = cydazo.dateActuate.toLongOrNull() ?: System.currentTimeMillis(),
			geoPoint = GeoPoint("",
				cydazo.getWGSLocation().latitude,
				cydazo.getWGSLocation().longitude,
				cydazo.getWGSLocation().altitude),
			radius = cydazo.radius
		)

		override val type: MessageType
			get() = MessageType.CYDAZO_OBJECT

		/**
		 * The Joda DateTime constructor treats the long as epoch milliseconds in the default time
		 * zone, and the same holds for `updatedDateTime`.
		 */
		val createdDateTime: DateTime
			get() = DateTime(dateCreate)

		val updatedDateTime: DateTime
			get() = DateTime(dateUpdate)

		/**
		 * Converts back through the CydaZoObjectContentMessage constructor that takes this
		 * variant, which is the reverse of the wire constructor above.
		 */
		override val jsonContent: String
			get() = Gson().toJson(CydaZoObjectContentMessage(this))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	data class CydaZoObjectList(
		override var comment: String,
		var objects: List<CydaZoObject>,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.CYDAZO_OBJECT_LIST

		/**
		 * The list's content class is built from this whole object, so each entry in `objects` is
		 * serialized through that class.
		 */
		override val jsonContent: String
			get() = Gson().toJson(CydaZoObjectListContentMessage(this))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}


	data class MultipleFileAttachment(
		override var comment: String,
		var attachments: List<String>,
		var attachmentInfos: List<String>,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.MULTIPLE_IMAGES

		override val jsonContent: String
			get() = Gson().toJson(MultipleFileAttachmentContentMessage(comment,
				attachments,
				attachmentInfos))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)

		/**
		 * Parses each stored info string on its own. Entries that throw or parse to null are
		 * dropped, so the result can be shorter than `attachmentInfos`, and its positions may then
		 * no longer match `attachments`.
		 */
		fun parseAttachmentInfos(): List<AttachmentInfo> = attachmentInfos.mapNotNull { json ->
			runCatching { Gson().fromJson(json, AttachmentInfo::class.java) }.getOrNull()
		}
	}

	/**
	 * Does not implement MessageWithComment, so it has no comment field. It carries only the
	 * target message id, the author id and the `isPin` flag.
	 */
	data class Pin(
		var messageId: String,
		var authorId: String,
		var isPin: Boolean,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage() {
		override val type: MessageType
			get() = MessageType.PINNED

		override val jsonContent: String
			get() = Gson().toJson(PinnedMessage(messageId, authorId, isPin))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	data class Reply(
		override var comment: String,
		var authorId: String,
		var messageId: String,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.REPLY

		override val jsonContent: String
			get() = Gson().toJson(ReplyContentMessage(comment, authorId, messageId))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	data class Text(
		override var comment: String,
		override val lifeTime: MessageLifeTime = MessageLifeTime.NEVER,
	) : CoveredMessage(), MessageWithComment {
		override val type: MessageType
			get() = MessageType.TEXT

		override val jsonContent: String
			get() = Gson().toJson(TextContentMessage(comment))

		override val typedMessage: TypedMessage
			get() = TypedMessage(type, jsonContent, lifeTime.value)
	}

	companion object {
		/**
		 * Dispatches on `type` to the matching content class. The outer try turns any exception,
		 * including one thrown by the nested conversions, into a logged error and a null result.
		 */
		fun get(type: MessageType, content: String) : CoveredMessage? {
			try {
				return when (type) {
					MessageType.TEXT -> {
						// Content is tried first as a JSON TextContentMessage. If parsing throws,
						// or if reading `comment` from a null result throws, the raw content
						// string becomes the text.
						try {
							Text(Gson().fromJson(content, TextContentMessage::class.java).comment)
						} catch (e: Exception) {
							// Fallback to old plain text format
							Logger.warn("Fallback to old plain text format: ${e.message}")
							Text(content)
						}
					}
					// A missing comment becomes an empty string. Attachment and info are passed
					// through unchanged.
					MessageType.IMAGE, MessageType.FILE -> {
						Gson().fromJson(content,
							MessageWithAttachment::class.java)
							.run {
								FileAttachment(comment ?: "", attachment, attachmentInfo, type)
							}
					}
					MessageType.CYDAZO_OBJECT -> {
						Gson().fromJson(content,
							CydaZoObjectContentMessage::class.java)
							.run { CydaZoObject(this) }
					}
					MessageType.CYDAZO_OBJECT_LIST -> {
						Gson().fromJson(content,
							CydaZoObjectListContentMessage::class.java)
							.run {
								// Each element goes through the CydaZoObject wire constructor, so
								// the per-object timestamp fallback applies to every item.
								CydaZoObjectList(comment ?: "", objects.map { CydaZoObject(it) })
							}
					}
					// Wire `id` and `name` become `userId` and `callname`.
					MessageType.CONTACT -> {
						Gson().fromJson(content,
							ContactContentMessage::class.java)
							.run {
								Contact(comment ?: "", id, name)
							}
					}
					MessageType.GEOLOCATION_POINT -> {
						Gson().fromJson(content, GeoPointContentMessage::class.java)
							.run {
								// jsonContent writes the altitude into scale, so it is read back from there.
								GeoPoint(comment ?: "", latitude, longitude, scale)
							}
					}
					MessageType.GEOLOCATION_BROADCAST -> {
						Gson().fromJson(content,
							GeolocationBroadcastContentMessage::class.java)
							.run {
								// A missing `lastLocation` gives a null `geoPoint`. Otherwise its
								// coordinates form a point with an empty comment.
								GeolocationBroadcast(comment ?: "",
									senderId,
									broadcastingEndTimestamp,
									lastLocation?.run {
										GeoPoint("",
											latitude,
											longitude,
											altitude
										)
									})
							}
					}
					// The payload is parsed in two stages: MessageJsonMapper reads the outer JSON,
					// then its `content` string is parsed as CallInfo.
					MessageType.CALL -> {
						MessageJsonMapper.fromJson(content).run {
							Gson().fromJson(this.content, CallInfo::class.java)
						}.run { Call(this) }

					}
					MessageType.PINNED -> {
						Gson().fromJson(content,
							PinnedMessage::class.java)
							.run {
								// The three wire fields map one to one onto the constructor, and
								// the lifetime keeps its NEVER default, as in every branch of
								// `get`.
								Pin(messageId, authorId, isPin)
							}
					}
					MessageType.REPLY -> {
						Gson().fromJson(content,
							ReplyContentMessage::class.java)
							.run {
								Reply(comment, authorId, messageId)
							}
					}
					// MEDIA_AUDIO shares the attachment wire shape with IMAGE and FILE, so it is
					// parsed the same way here.
					MessageType.MEDIA_AUDIO -> {
						Gson().fromJson(content,
							MessageWithAttachment::class.java)
							.run {
								FileAttachment(comment ?: "", attachment, attachmentInfo, type)
							}
					}
					MessageType.MULTIPLE_IMAGES -> {
						Gson().fromJson(content,
							MultipleFileAttachmentContentMessage::class.java)
							.run {
								// Both lists are kept as raw strings. Individual info entries are
								// parsed later, and only on demand, by `parseAttachmentInfos`.
								MultipleFileAttachment(comment ?: "",
									attachments,
									attachmentInfos)
							}
					}

					else -> null
				}
			} catch (e: Exception) {
				// The catch covers the inner mapping too, so a failing CydaZoObject conversion
				// also yields null here.
				Logger.error("Cannot parse message!")
				return null
			}
		}

		/**
		 * Same two-stage parse as the CALL branch of `get`. The try expression makes the inferred
		 * return type `Call?`, with null after a logged error.
		 */
		fun getCall(json: String) = try {
			MessageJsonMapper.fromJson(json).run {
				Gson().fromJson(this.content, CallInfo::class.java)
			}.run { Call(this) }
		} catch (e: Exception) {
			Logger.error("Cannot parse message!")
			null
		}

		/**
		 * The type defaults to FILE, so callers handling IMAGE or MEDIA_AUDIO must pass it
		 * explicitly to keep it.
		 */
		fun getFileAttachment(json: String, type: MessageType = MessageType.FILE) = try {
			Gson().fromJson(json,
				MessageWithAttachment::class.java).run {
				FileAttachment(comment ?: "", attachment, attachmentInfo, type)
			}
		} catch (e: Exception) {
			Logger.error("Cannot parse message!")
			null
		}

		/**
		 * Mirrors the CYDAZO_OBJECT_LIST branch of `get`, but logs its own message. An exception
		 * while mapping any single object makes the whole call return null.
		 */
		fun getCydaZoObjectList(json: String) = try {
			Gson().fromJson(json,
				CydaZoObjectListContentMessage::class.java).run {
				CydaZoObjectList(comment ?: "", objects.map { CydaZoObject(it) })
			}
		} catch (e: Exception) {
			Logger.error("Cannot parse CydaZoObjectList!")
			null
		}

		/**
		 * Mirrors the REPLY branch of `get`, returning null after logging when parsing throws.
		 */
		fun getReply(json: String) = try {
			Gson().fromJson(json,
				ReplyContentMessage::class.java).run { Reply(comment, authorId, messageId) }
		} catch (e: Exception) {
			Logger.error("Cannot parse message!")
			null
		}
	}
}
