package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json utility class
 */
public class JsonMapper {

    /**
     * Built once on first use and then shared by every caller.
     */
    private static Gson gson;

    /**
     * Gets the json mapper
     *
     * @return Gson object created for the mapper
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                    .registerTypeAdapter(MessageStatus.class, new JsonDeserializer() {
                        @Override
                        public MessageStatus deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {
                            // Unknown status codes do not fail here; fromCode maps them to SENT.
                            return MessageStatus.fromCode(json.getAsInt());
                        }
                    })

                    .registerTypeAdapter(MessageStatus.class, new JsonSerializer<MessageStatus>() {
                        @Override
                        public JsonElement serialize(MessageStatus object, Type typeOfSrc, JsonSerializationContext context) {
                            return new JsonPrimitive(object.getCode());
                        }
                    })

                    .registerTypeAdapter(MessageType.class, new JsonDeserializer() {
                        @Override
                        public MessageType deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {
                            return MessageType.fromCode(json.getAsInt());
                        }
                    })

                    .registerTypeAdapter(MessageType.class, new JsonSerializer<MessageType>() {
                        @Override
                        public JsonElement serialize(MessageType object, Type typeOfSrc, JsonSerializationContext context) {
                            return new JsonPrimitive(object.getCode());
                        }
                    })
                    .create();
        }
        return JsonMapper.gson;
    }

    /**
     * Gets a json string representation of an {@code Object}
     *
     * @param object the {@code Object} to be represented
     * @return String in json format
     */
    public static String toJson(Object object) {
        return JsonMapper.getGson().toJson(object);
    }

    /**
     * Parses the {@code Object} from json string
     *
     * @param json jsons tring to parse
     * @returns parsed Object
     */
    public static Object fromJson(String json, Object baseObject) {
        // The target type is the runtime class of baseObject, so baseObject must be non-null and
        // its generic type arguments are not kept.
        return JsonMapper.getGson().fromJson(json, baseObject.getClass());
    }

    /**
     * Copy an object deeply
     * @param object object to be copied
     * @param <T> Type of the object to copy
     * @return Copied object
     */
    public static <T> T deepCopy(T object) {
        // Copies by round-tripping through JSON, so only fields Gson serializes survive and enum
        // values keep only their codes.
        return (T)JsonMapper.fromJson(JsonMapper.toJson(object), object);
    }
}
