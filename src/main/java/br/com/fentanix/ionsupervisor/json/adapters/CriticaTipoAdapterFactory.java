/*
 * Makes Gson store Critica.CriticaTipo as its string value. The factory gives an adapter only when
 * the requested raw type is exactly CriticaTipo. Writing uses getValue, and reading passes the
 * string to CriticaTipo.getResultForId.
 */
package br.com.fentanix.ionsupervisor.json.adapters;

import br.com.fentanix.ionsupervisor.entity.Critica;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CriticaTipoAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The == check on the raw type means no other type, subclasses included, is handled here.
        if (type.getRawType() == Critica.CriticaTipo.class) {
            return (TypeAdapter<T>) new CriticaTipoTypeAdapter<T>();
        }
        // A null result lets Gson fall back to the other factories registered with it.
        return null;
    }

    public class CriticaTipoTypeAdapter<T> extends TypeAdapter<T> {

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            // Null values become a JSON null instead of reaching the cast.
            if (value == null) {
                writer.nullValue();
                return;
            }

            // Serialize the type's value instead of its name
            String serviceTypeName = ((Critica.CriticaTipo) value).getValue();
            writer.value(serviceTypeName);
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // Consuming the JSON null with nextNull keeps the reader positioned correctly for the
            // following token.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // Use the value to retrieve the matching instance
            T service = (T) Critica.CriticaTipo.getResultForId(reader.nextString());
            return service;
        }
    }
}
